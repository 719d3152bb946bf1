package feat2.config;

/**
 * FEATコンポーネントエレメント内に
 * InputConfigBaseサブクラスのエレメントを保持することができる
 * インタフェースです。
 */
public interface DIComponentConfig
{
	/**
	 * 子コンポーネントを追加します。
	 * @param input 追加するコンポーネント
	 */
	public void addInput(InputConfigBase input);
	public InputConfigBase[] getInputs();
	
	/**
	 * 指定したプロパティ名のInputConfigBaseを返却します。
	 * @param propertyName
	 */
	public InputConfigBase getInputConfig(String propertyName);
}
