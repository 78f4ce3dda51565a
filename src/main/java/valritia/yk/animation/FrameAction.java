/*
 * Drives an AnimationNode at a fixed 0.1 seconds per tick. setTarget starts the sequence with
 * play, step turns elapsed time into advance calls, and isDone and stop read and set the node's
 * finished flag.
 */
package valritia.yk.animation;

import valritia.yk.action.BaseAction;

/**
 * 播放动画Action
 */
public final class FrameAction extends BaseAction {
	private int sequence, loops;
	/**
	 * 帧间隔
	 */
	private float frameDuration, accumulator;

	/**
	 * 创建一个FrameAction
	 * 
	 * @param sequence
	 *            动画序列
	 * @param loops
	 *            循环次数
	 */
	private FrameAction(int sequence, int loops) {
		this.sequence = sequence;
		this.loops = loops;
		frameDuration = 0.1f;
	}

	/**
	 * 创建一个FrameAction
	 * 
	 * @param sequence
	 *            动画序列
	 * @param loops
	 *            循环次数
	 * @return FrameAction
	 */
	public static FrameAction create(int sequence, int loops) {
		return new FrameAction(sequence, loops);
	}

	/**
	 * 按帧间隔推进动画
	 */
	@Override
	public final void step(float dt) {
		accumulator += dt;
		// Leftover time carries over; for example, dt 0.25 gives two advances and keeps 0.05.
		while (accumulator >= frameDuration) {
			((AnimationNode) runningTarget).advance();
			accumulator -= frameDuration;
		}
	}

	/**
	 * 设置执行目标
	 */
	@Override
	public final void setTarget(SpriteNode target) {
		super.setTarget(target);
		((AnimationNode) target).play(sequence, loops);
		// Time left from earlier steps is dropped when a target is set.
		accumulator = 0;
	}

	@Override
	public final boolean isDone() {
		return ((AnimationNode) runningTarget).finished;
	}

	/**
	 * 停止
	 */
	@Override
	public final void stop() {
		((AnimationNode) runningTarget).finished = true;
	}
}
