package feat2.template.form;

import feat2.template.HTMLElement;

/**
 * フォームを構成するINPUTなどのコンポーネント。
 */
public interface FormControl {
	/** input: type="text" */         public static final int TYPE_TEXT     = 0x01;
	/** input: type="password" */     public static final int TYPE_PASSWORD = 0x02;
	/** input: type="submit" */       public static final int TYPE_SUBMIT   = 0x04;
	/** input: type="reset" */        public static final int TYPE_RESET    = 0x08;
	/** input: type="file" */         public static final int TYPE_FILE     = 0x10;
	/** input: type="hidden" */       public static final int TYPE_HIDDEN   = 0x20;
	/** input: type="image" */        public static final int TYPE_IMAGE    = 0x40;
	/** input: type="button" */       public static final int TYPE_BUTTON   = 0x80;
	/** input: type="radio" */        public static final int TYPE_RADIO    = 0x100;
	/** input: type="checkbox" */     public static final int TYPE_CHECKBOX = 0x200;
	/** select */                     public static final int TYPE_SELECT   = 0x400;
	/** textarea */                   public static final int TYPE_TEXTAREA = 0x800;
	/** button */                     public static final int TYPE_BUTTON_ELEMENT = 0x1000;

	/**
	 * 設定値をセットする。
	 */
	public void setValue(String value);
	/**
	 * 設定値をセットする。
	 */
	public void setValues(String[] values);
	/**
	 * 設定値を取得する。
	 */
	public String getValue();
	/**
	 * 設定値を取得する。
	 */
	public String[] getValues();
	/** このコンポーネントが関連づいたHTML要素を取得する。 */
	public HTMLElement getElement();
	/** このコンポーネントのタイプを調べる */
	public int getType();
}
