/*
 * Accepts an uploaded multipart file only when its file name ends in one of the configured
 * extensions, compared without regard to case.
 */
package feat2.validation;

import feat2.CommandContext;
import feat2.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * ファイルタイプバリデータ
 */
public class FileTypeValidator implements ObjectValidator {
	/* 許可する拡張子の配列 */
	private String[] acceptTypes;

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.ObjectValidator#validate(java.lang.Object)
	 */
	public boolean validate(Object value) {
		if (value == null) return true;
		// A null value passes, but when no extensions are set every non-null value fails, as does
		// any value that is not a MultipartFormItem.
		if (acceptTypes == null || acceptTypes.length == 0) return false;
		
		if (value instanceof CommandContext.MultipartFormItem) {
			CommandContext.MultipartFormItem item = (CommandContext.MultipartFormItem) value;
			// Both sides are upper-cased: setAcceptTypes("jpg gif") stores JPG and GIF, so
			// "photo.Jpg" becomes PHOTO.JPG and matches ".JPG".
			String fileName = item.getFileName().toUpperCase();
			
			for (int i = 0; i < acceptTypes.length; i++) {
				String ext = "." + acceptTypes[i];
				
				if (fileName.endsWith(ext)) return true;
			}
		}
		
		return false;
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getDefaultMessageId()
	 */
	public String getDefaultMessageId() {
		// One type selects the singular message id; two or more select the plural one.
		if (acceptTypes.length == 1) {
			return "error.validation.filetype";
		}
		else {
			return "error.validation.filetypes";
		}
	}

	/*
	 * (非 Javadoc)
	 * @see feat2.validation.Validator#getKeywords()
	 */
	public Map getKeywords() {
		HashMap ret = new HashMap();
		ret.put("types", StringUtil.join(acceptTypes, ", "));
		
		return ret;
	}

	/**
	 * 許可するタイプを設定する
	 * @param types 許可するタイプのリスト（スペース区切り）
	 */
	public void setAcceptTypes(String types) {
		acceptTypes = StringUtil.split(types.toUpperCase(), " ");
	}
}
