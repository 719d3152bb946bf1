/*
 * Forward response element: a named path that produces a ForwardResponse.
 */
package feat2.config;

import feat2.FeatErrors;
import feat2.Response;
import feat2.impl.ForwardResponse;

/**
 * forwardエレメント。ウェブアプリケーション内のパスへフォワードします。
 */
public class ForwardConfig extends ResponseConfigBase
{
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Response getResponseInstance() {
		// A new ForwardResponse is created on each call.
		return new ForwardResponse(this);
	}

	public String getElementName() {
		return "forward";
	}

	public boolean validate(FeatErrors errs) {
		// The non-short-circuit & makes both checks run, so a missing name and a missing path are
		// both reported.
		return ConfigUtil.validateRequired(getName(), "name", this, errs) & ConfigUtil.validateRequired(path, "path", this, errs);
	}
}
