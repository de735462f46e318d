// Stand-in for ShareSDK's sharing platform, which can't be had here: no client is installed, so share() reports onError.
package cn.sharesdk.framework;

public class Platform {
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException("no " + name + " client"));
		}
	}

	/**
	 * Setters drop values here; ShareSDK's ShareParams stores them.
	 */
	public static class ShareParams {
		public void setTitle(String title) {
		}

		public void setText(String text) {
		}

		public void setShareType(int shareType) {
		}

		public void setUrl(String url) {
		}

		public void setImagePath(String imagePath) {
		}
	}
}
