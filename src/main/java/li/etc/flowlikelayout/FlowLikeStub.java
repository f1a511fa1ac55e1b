package li.etc.flowlikelayout;

/**
 * 仅为与R.java类似，源自于library，方便引用
 * 
 */
public final class FlowLikeStub {}
