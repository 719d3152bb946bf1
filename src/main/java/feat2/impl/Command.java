/*
 * Runs a command by walking its configured actions in order and handling only the bean entries.
 * Each bean is fetched from its scope or created, stored, fed its inputs, validated, injected, and
 * executed if it is an Action. The first failed validation or non-null Action result ends the run
 * and supplies the response name. Otherwise the command's configured response name is returned,
 * which is null when none is configured.
 */
package feat2.impl;

import feat2.Action;
import feat2.ApplicationException;
import feat2.CommandContext;
import feat2.CommandInstantiationException;
import feat2.FileUploadException;
import feat2.Processor;
import feat2.PropertyAccessException;
import feat2.config.ActionConfigBase;
import feat2.config.BeanConfig;
import feat2.config.CommandConfig;
import feat2.config.type.Identifier;
import feat2.config.type.Scope;

import java.util.Map;

/**
 * commandの実行。
 * beanを順に作り、入力、検証、注入、実行を行って、response名を決めます。
 */
public class Command {
    private CommandConfig config;

    public Command(CommandConfig config) {
        this.config = config;
    }

    public CommandConfig getConfig() {
        return config;
    }

    /**
     * commandを実行します。
     * @return response名
     */
    public String execute(CommandContext ctx) throws PropertyAccessException, ApplicationException, FileUploadException {
        ActionConfigBase[] actions = config.getActions();
        for (int i = 0; i < actions.length; i++) {
            if (!(actions[i] instanceof BeanConfig)) {
                continue;
            }
            BeanConfig beanConf = (BeanConfig) actions[i];
            String name = beanConf.getName().getValue();
            Scope scope = beanConf.getScope();
            // An existing bean in the configured scope is reused. Only a missing one is built with
            // newInstance, and any creation failure is wrapped in CommandInstantiationException
            // inside ApplicationException.
            Object bean = ctx.getAttribute(name, scope);
            if (bean == null) {
                try {
                    bean = beanConf.getBeanClass().newInstance();
                } catch (Exception ex) {
                    throw new ApplicationException(new CommandInstantiationException(ex));
                }
            }
            // The bean is always set under its name with the two-argument call, and is also
            // written to the scope when that scope is request or application.
            ctx.setAttribute(name, bean);
            if (scope.isRequest() || scope.isApplication()) {
                ctx.setAttribute(name, bean, scope);
            }

            Map inputs = Processor.processInputs(beanConf, ctx);
            // Validation runs before injection, so a bean whose input fails validation never
            // receives it. The bean's error response is returned if set, else the command's
            // response.
            if (!Processor.processValidations(bean, inputs, beanConf, ctx)) {
                Identifier errorResponse = beanConf.getErrorResponse();
                return errorResponse != null ? errorResponse.getValue() : getResponseName();
            }
            Processor.processInjection(bean, inputs);

            if (bean instanceof Action) {
                Object result;
                try {
                    result = ((Action) bean).execute(ctx);
                } catch (Exception ex) {
                    throw new ApplicationException(ex);
                }
                // A null result moves on to the next bean. Anything else becomes the response name
                // through String.valueOf; for example, an Integer 3 yields "3".
                if (result != null) {
                    return String.valueOf(result);
                }
            }
        }
        return getResponseName();
    }

    private String getResponseName() {
        return config.getResponse() == null ? null : config.getResponse().getValue();
    }
}
