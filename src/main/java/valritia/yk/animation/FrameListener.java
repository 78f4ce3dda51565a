package valritia.yk.animation;

/**
 * 帧监听接口
 */
public interface FrameListener {
	/**
	 * 加载帧监听
	 * 
	 * @param index 当前帧序号
	 */
	public void onFrame(int index);
}
