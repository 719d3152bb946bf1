/*
 * Converts a value to an ObjectRef built from its toString() form for Commons BeanUtils. A null
 * value, or an IllegalArgumentException raised while building the ObjectRef, becomes a
 * ConversionException.
 */
package feat2.config.type;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

/**
 * このパッケージのObjectRefを
 * Beanに設定するためのコンバータです。
 */
public class ObjectRefConverter implements Converter{

    public Object convert(Class type, Object value) {
        if (value == null) {
            throw new ConversionException("null");
        }
        try {
            return new ObjectRef(value.toString());
        }catch(IllegalArgumentException ex){
            throw new ConversionException(ex);
        }
    }

}
