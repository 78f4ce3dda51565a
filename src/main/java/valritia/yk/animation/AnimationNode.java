/*
 * Plays one sequence of an AnimationData, frame by frame. play resets the counters and picks the
 * sequence's first frame. advance counts ticks against each frame's stored duration, then moves
 * on, wraps for another loop or marks the node finished. onDraw hands the current frame index to
 * AnimationData.draw. Registered FrameListeners are given the position within the sequence, not
 * the frame index, on play and on each frame change.
 */
package valritia.yk.animation;

import android.graphics.Canvas;

import java.util.Iterator;
import java.util.Vector;

public class AnimationNode extends SpriteNode {
	private AnimationData animData;
	private int currentFrame, frameIndex, sequenceIndex, frameTicks,
			loopsLeft;
	boolean finished;
	private Vector listeners;

	public AnimationNode(AnimationData animData) {
		this.animData = animData;
	}

	/**
	 * Sequence data holds pairs of frame index and duration, so position n reads slot 2n; for
	 * example, position 3 reads slot 6.
	 */
	private int frameAt(int sequence, int frame) {
		return this.animData.sequenceFrames[sequence][(frame << 1)];
	}

	/**
	 * 1,开始播放动画
	 * 
	 * @param sequence动画模板序列
	 * @param loops帧循环次数
	 */
	public final void play(int sequence, int loops) {
		this.sequenceIndex = sequence;
		this.frameIndex = 0;
		this.frameTicks = 0;
		this.loopsLeft = loops;
		this.finished = false;
		this.currentFrame = frameAt(sequenceIndex, frameIndex);
		if (listeners != null) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				FrameListener frameHandler = (FrameListener) iterator.next();
				frameHandler.onFrame(frameIndex);
			}
		}
	}

	/**
	 * 清空所有帧监听
	 */
	public final void clearListeners() {
		if (listeners != null)
			listeners.clear();
	}

	/**
	 * 设置一个帧监听
	 * 
	 * @param listener
	 *            帧监听
	 */
	public final void addListener(FrameListener listener) {
		if (listeners == null)
			listeners = new Vector();
		synchronized (listeners) {
			// A listener already registered is not added a second time.
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}

	/**
	 * 加载下一帧动画模板
	 */
	public final void advance() {
		if (!finished) {
			frameTicks++;
			int index = sequenceIndex;
			int frameDuration;
			// An invalid sequence or position gives a duration of -1, so the next tick always
			// moves on.
			if (index < 0 || index >= animData.sequenceLengths.length
					|| frameIndex < 0
					|| frameIndex >= animData.sequenceLengths[index]) {
				frameDuration = -1;
			} else {
				frameDuration = (animData.sequenceFrames[index][(frameIndex << 1) + 1]);
			}
			if (frameTicks >= frameDuration) {
				frameIndex++;
				frameTicks = 0;
				// A negative loops value repeats forever. Otherwise --loopsLeft runs only past the
				// last position. For example, loops 1 on a 3-frame sequence wraps once (loopsLeft
				// becomes 0) and finishes at the next end, so the sequence plays twice.
				if ((loopsLeft < 0 || frameIndex < animData.sequenceLengths[sequenceIndex])
						|| (--loopsLeft >= 0)) {
					frameIndex %= animData.sequenceLengths[sequenceIndex];
					currentFrame = frameAt(sequenceIndex, frameIndex);
					if (listeners != null) {
						for (Iterator iterator = listeners.iterator(); iterator
								.hasNext();) {
							FrameListener frameHandler = (FrameListener) iterator
									.next();
							frameHandler.onFrame(frameIndex);
						}
					}
				} else {
					finished = true;
					frameIndex = animData.sequenceLengths[sequenceIndex] - 1;
				}
			}
		}
	}

	/**
	 * 将当前帧设为第24帧
	 */
	public final void reset() {
		currentFrame = 24;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		animData.draw(canvas, currentFrame, getPaint());
	}
}
