package feat2.config;

/**
 * commandの中で順に実行されるエレメントの基底クラス。
 */
public abstract class ActionConfigBase extends Config
{
}
