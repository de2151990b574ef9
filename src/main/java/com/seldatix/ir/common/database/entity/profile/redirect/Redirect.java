package com.seldatix.ir.common.database.entity.profile.redirect;

import com.seldatix.ir.util.common.StringUtil;

/**
 * A redirect theme: the page a keyword leads to between start and end (epoch ms, 0 = open).
 */
public class Redirect {
	private final String themeTitle;
	private final String keyword;
	private final String author;
	private final long start;
	private final long end;
	/**
	 * Kept in its stored form with the entities still in it; getRedirectHtmlURL converts it again
	 * on every call.
	 */
	private final String redirectURL;

	public Redirect(String themeTitle, String keyword, String author, long start, long end, String redirectURL) {
		this.themeTitle = themeTitle;
		this.keyword = keyword;
		this.author = author;
		this.start = start;
		this.end = end;
		this.redirectURL = redirectURL;
	}

	public String getThemeTitle() {
		return themeTitle;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getAuthor() {
		return author;
	}

	public long getStart() {
		return start;
	}

	public long getEnd() {
		return end;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	/** The URL with the entities the upload wrote (&amp;amp; ...) turned back into characters. */
	public String getRedirectHtmlURL() {
		return StringUtil.simpleText2HTML(redirectURL);
	}
}
