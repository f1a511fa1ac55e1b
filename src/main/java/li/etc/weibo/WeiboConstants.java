package li.etc.weibo;

// Marker type taken by the public WeiboAuthAdapter constructor
public final class WeiboConstants {
}
