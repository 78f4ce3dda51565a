/*
 * Forms a tree of drawable nodes, each with a local transform from position, rotation and scale,
 * plus a pivot taken from size and anchor. draw concatenates the cached local matrix and draws
 * children with negative zOrder, then the node's own onDraw shifted by the pivot, then the
 * remaining children. Children are re-sorted by zOrder only after a change marks them dirty. The
 * attached flag, set by onEnter and cleared by onExit down the whole subtree, decides whether
 * timers go to the Scheduler and whether actions are resumed or paused in the ActionManager. The
 * color and alpha setters push their value to every descendant.
 */
package valritia.yk.animation;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import valritia.yk.action.Action;
import valritia.yk.action.ActionManager;
import valritia.yk.action.Scheduler;
import valritia.yk.action.Timer;
import valritia.yk.action.TimerCallback;
import valritia.yk.type.FloatPair;
import valritia.yk.type.YKPointF;

/**
 * 精灵节点
 */
public class SpriteNode {
	protected int color;// 叠加颜色
	private float rotation;
	/**
	 * Set when a child is added or a child's zOrder changes; draw then re-sorts the children once.
	 */
	private boolean dirty;
	/**
	 * Maps each TimerCallback to its Timer; entries stay while the node is detached, so onEnter
	 * can schedule them again.
	 */
	private HashMap timers;
	private Paint paint;
	private SpriteNode parent;
	private YKPointF position = new YKPointF();
	private YKPointF anchor = new YKPointF();
	private FloatPair size = new FloatPair();
	private FloatPair pivotOffset = new FloatPair();
	private Matrix matrix = new Matrix();
	private YKPointF scale = new YKPointF(1, 1);
	private boolean attached = false;
	protected Vector children = new Vector();
	/**
	 * Cleared by disablePivotShift, so that onDraw content is not shifted by the pivot.
	 */
	private boolean applyPivot = true;
	protected int alpha = 255;// 透明值
	private boolean visible = true;
	/**
	 * Set by the transform setters; buildMatrix rebuilds only while it is set.
	 */
	private boolean matrixDirty = true;
	private float zOrder = 0;
	private int tag = -1;

	public SpriteNode() {
		setAnchor(0.5f, 0.5f);
	}

	protected void onUpdateMatrix() {
	}

	/**
	 * Pivot is size times anchor; for example, size 100x40 with anchor 0.5, 0.5 gives 50, 20.
	 */
	private void updatePivot() {
		pivotOffset.first = size.first * anchor.x;
		pivotOffset.second = size.second * anchor.y;
		matrixDirty = true;
	}

	private Matrix buildMatrix() {

		if (!matrixDirty)
			return matrix;

		matrixDirty = false;
		matrix.reset();

		if (pivotOffset.first != 0 || pivotOffset.second != 0) {
			matrix.postTranslate(pivotOffset.first, pivotOffset.second);
		}

		if (rotation != 0)
			matrix.preRotate(rotation);
		if (scale.x != 1 || scale.y != 1)
			matrix.preScale(scale.x, scale.y);

		if (position.x != 0 || position.y != 0) {
			matrix.postTranslate(position.x, position.y);
		}

		// The pivot is added first and removed last, so the pivot terms cancel and the result is
		// translate(position)·rotate·scale. The pivot offset reaches only onDraw, through the
		// shift in draw.
		if (pivotOffset.first != 0 || pivotOffset.second != 0) {
			matrix.postTranslate(-pivotOffset.first, -pivotOffset.second);
		}
		onUpdateMatrix();
		return matrix;
	}

	/**
	 * 释放资源
	 * @param node
	 */
	public static void releaseRecursive(SpriteNode node) {
		// Recycles the image of each BitmapSprite in the subtree; no node is unlinked from the
		// tree.
		if (node instanceof BitmapSprite) {
			((BitmapSprite) node).getImage().recycle();
		}
		for (Iterator iterator = node.children.iterator(); iterator.hasNext();) {
			SpriteNode child = (SpriteNode) iterator.next();
			releaseRecursive(child);
		}
	}

	/**
	 * 获取世界变换矩阵
	 * @return
	 */
	protected final Matrix getWorldMatrix() {
		// Copies the cached local matrix, so post-concatenating each ancestor's matrix, nearest
		// first, leaves the nodes' own matrices untouched.
		Matrix mat = new Matrix(buildMatrix());
		SpriteNode node = parent;
		while (node != null) {
			mat.postConcat(node.buildMatrix());
			node = node.parent;
		}
		return mat;
	}

	/**
	 * 移除所有Action
	 */
	public final void detachAll() {
		// Removes this node's actions, then recurses so the whole subtree loses its actions.
		ActionManager.getInstance().removeAllActions(this);
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				((SpriteNode) children.get(i)).detachAll();
			}
		}
	}

	/**
	 * 添加子节点
	 * @param child
	 * @param zOrder
	 * @return
	 */
	public final SpriteNode addChild(SpriteNode child, float zOrder) {
		// Keeps the child's current tag; addChildKeepState also keeps its zOrder.
		return addChildWithZ(child, zOrder, child.tag);
	}

	/**
	 * 添加子节点，并设置Z坐标
	 * @param child
	 * @param zOrder
	 * @param tag
	 * @return
	 */
	public final SpriteNode addChildWithZ(SpriteNode child, float zOrder,
			int tag) {
		// A child already present is ignored and keeps its zOrder and tag. When this node is
		// attached, the child enters before it joins the list.
		if (!children.contains(child)) {
			child.zOrder = zOrder;
			child.parent = this;
			child.tag = tag;
			if (attached)
				child.onEnter();
			children.add(child);
			dirty = true;
		}
		return child;
	}

	/**
	 * 设置X,Y
	 * @param px
	 * @param py
	 */
	public void setPosition(float px, float py) {
		// Only a real change marks the matrix for rebuild.
		if (position.x != px || position.y != py) {
			position.x = px;
			position.y = py;
			matrixDirty = true;
		}
	}

	/**
	 * 移除节点
	 * @param tag
	 * @param needCleanup
	 */
	public final void removeChildByTag(int tag, boolean needCleanup) {
		SpriteNode child = getChildByTag(tag);
		if (child != null)
			removeChild(child, needCleanup);
	}

	public void draw(Canvas canvas) {
		if (visible) {
			if (dirty) {
				dirty = false;
				// 按深度排列 使用数组插入排序算法
				synchronized (this.children) {
					// Insertion sort with a strict less-than, so children with equal zOrder keep
					// the order they were added in.
					for (int i = 1; i < this.children.size(); i++) {
						SpriteNode currNode = (SpriteNode) this.children.get(i);
						SpriteNode priorNode = (SpriteNode) this.children
								.get(i - 1);
						if (currNode.zOrder < priorNode.zOrder) {
							int j = i - 1;
							do {
								this.children.set(j + 1, this.children.get(j));
							} while (--j >= 0
									&& currNode.zOrder < ((SpriteNode) this.children
											.get(j)).zOrder);
							this.children.set(j + 1, currNode);
						}
					}
				}
			}

			canvas.save();
			canvas.concat(buildMatrix());
			Vector tempChildren = this.children;
			synchronized (tempChildren) {
				for (Iterator iterator = tempChildren.iterator(); iterator
						.hasNext();) {
					SpriteNode child = (SpriteNode) iterator.next();
					// Children with negative zOrder draw before the node's own content, so they
					// appear behind it; zOrder 0 and above draw after it.
					if (child.zOrder < 0) {
						child.draw(canvas);
					}
				}

				canvas.save();
				// The pivot shift wraps only onDraw, between its own save and restore, so children
				// are positioned without it.
				if (applyPivot
						&& (pivotOffset.first != 0 || pivotOffset.second != 0)) {
					canvas.translate(-pivotOffset.first, -pivotOffset.second);
				}
				onDraw(canvas);
				canvas.restore();
				for (Iterator iterator = tempChildren.iterator(); iterator
						.hasNext();) {
					SpriteNode child = (SpriteNode) iterator.next();
					if (child.zOrder >= 0) {
						child.draw(canvas);
					}
				}
			}
			canvas.restore();
		}
	}

	protected void onDraw(Canvas canvas) {
	}

	/**
	 * 节点事件
	 * @param callback
	 */
	public final void scheduleTimer(TimerCallback callback) {
		if (timers == null)
			timers = new HashMap();
		// One timer per callback; a repeat registration is ignored. The timer goes to the
		// Scheduler only while the node is attached; otherwise onEnter schedules it later.
		if (!timers.containsKey(callback)) {
			Timer task = new Timer(callback, (byte) 0);
			if (attached)
				Scheduler.getInstance().schedule(task);
			timers.put(callback, task);
		}
	}

	/**
	 * 添加Action
	 * @param action
	 */
	public final void scheduleUpdate(Action action) {
		// The last argument is true while the node is detached.
		ActionManager.getInstance().addAction(this, action, !attached);
	}

	public final void bindAction(Action action) {
		scheduleUpdate(action);
	}

	/**
	 * 设置标记后添加Action
	 * @param action
	 * @param tag
	 */
	public final void scheduleUpdateWithTag(Action action, int tag) {
		action.setTag(tag);
		ActionManager.getInstance().addAction(this, action, !attached);
	}

	/**
	 * 移除子节点
	 * @param child
	 * @param needCleanup 是否同时移除其Action
	 */
	public final void removeChild(SpriteNode child, boolean needCleanup) {
		// onExit runs only for an attached node; needCleanup also strips the actions of the
		// child's whole subtree before the child is unlinked.
		if (children != null && child != null && children.contains(child)) {
			if (attached)
				child.onExit();
			if (needCleanup)
				child.detachAll();
			child.parent = null;
			children.remove(child);
		}
	}

	/**
	 * 退出释放
	 */
	public void onExit() {
		if (timers != null) {
			for (Iterator iterator = timers.keySet().iterator(); iterator
					.hasNext();) {
				TimerCallback callback = (TimerCallback) iterator.next();
				Scheduler.getInstance().unschedule(
						(Timer) timers.get(callback));
			}
		}
		// Actions are paused, not removed, so onEnter can resume them.
		ActionManager.getInstance().pauseTarget(this);
		attached = false;

		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				((SpriteNode) children.get(i)).onExit();
			}
		}
	}

	public final SpriteNode addChildKeepState(SpriteNode sprite) {
		return addChildWithZ(sprite, sprite.zOrder, sprite.tag);
	}

	public final void setScale(float scalef) {
		setScaleXY(scalef, scalef);
	}

	public final void unscheduleTimer(TimerCallback callback) {
		if (callback != null) {
			if (timers != null) {
				Timer task = (Timer) timers.get(callback);
				if (task != null) {
					// The timer leaves the Scheduler only if it was scheduled, which happens only
					// while the node is attached.
					timers.remove(callback);
					if (attached)
						Scheduler.getInstance().unschedule(task);
				}
			}
		}
	}

	/**
	 * 设置透明度
	 * @param alphaT
	 */
	public void setAlpha(int alphaT) {
		// A value of 255 or more is stored, given to the paint and passed to the children as -1.
		alphaT = (alphaT) >= 255 ? -1 : alphaT;
		this.alpha = alphaT;
		getPaint().setAlpha(alphaT);
		// Each child, and through recursion each descendant, takes the same value, replacing its
		// own.
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			SpriteNode child = (SpriteNode) iterator.next();
			child.setAlpha(alphaT);
		}
	}

	/**
	 * 设置X缩放比例
	 * @param scaleX
	 */
	public final void setScaleX(float scaleX) {
		setScaleXY(scaleX, scale.y);
	}

	public final void translate(float deltaX, float deltaY) {
		setPosition(position.x + deltaX, position.y + deltaY);
	}

	/**
	 * 设定颜色
	 * @param colorT
	 */
	public void setColor(int colorT) {
		this.color = colorT;
		getPaint().setColor(colorT);
		// Recurses the same way as setAlpha, overwriting every descendant's color.
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			SpriteNode child = (SpriteNode) iterator.next();
			child.setColor(colorT);
		}
	}

	public final SpriteNode getChildByTag(int tag) {
		if (children != null) {
			// Returns the first match in the current child order, which draw's zOrder sort can
			// change; a tag that was never set is -1.
			for (int i = 0; i < children.size(); i++) {
				SpriteNode node = (SpriteNode) children.get(i);
				if (node.tag == tag)
					return node;
			}
		}
		return null;
	}

	public void onEnter() {
		// Children enter before this node's timers are scheduled and its actions resumed.
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			SpriteNode child = (SpriteNode) iterator.next();
			child.onEnter();
		}
		if (timers != null) {
			for (Iterator iterator = timers.keySet().iterator(); iterator
					.hasNext();) {
				TimerCallback callback = (TimerCallback) iterator.next();
				Scheduler.getInstance().schedule(
						(Timer) timers.get(callback));
			}
		}
		ActionManager.getInstance().resumeTarget(this);
		attached = true;
	}

	/**
	 * 设置Y缩放比例
	 * @param scaleY
	 */
	public final void setScaleY(float scaleY) {
		setScaleXY(scale.x, scaleY);
	}

	public final void setAnchor(float px, float py) {
		anchor.x = px;
		anchor.y = py;
		updatePivot();
	}

	public final void setZOrder(float orderDepth) {
		if (zOrder != orderDepth) {
			// Only the parent is marked, so the new order takes effect at the parent's next draw.
			zOrder = orderDepth;
			if (parent != null)
				parent.dirty = true;
		}
	}

	public final void setScaleXY(float scaleX, float scaleY) {
		scale.x = scaleX;
		scale.y = scaleY;
		// updatePivot is also what marks the matrix for rebuild after a scale change.
		updatePivot();
	}

	public final void removeActionByTag(int tag) {
		ActionManager.getInstance().removeActionByTag(tag, this);
	}

	public final void stopActionByTag(int tag) {
		removeActionByTag(tag);
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * 更新子节点
	 */
	public void update() {
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				((SpriteNode) children.get(i)).update();
			}
		}
	}

	public final void setSize(float width, float height) {
		size.first = width;
		size.second = height;
		updatePivot();
	}

	/**
	 * 获取画笔
	 * @return
	 */
	public final Paint getPaint() {
		// Created on first use with the node's current alpha; the color and alpha setters write
		// through it.
		if (paint == null) {
			paint = new Paint(Paint.DITHER_FLAG);
			paint.setAlpha(alpha);
			paint.setColor(0xFFFF0000);
		}
		return paint;
	}

	public final FloatPair getPivotOffset() {
		return pivotOffset;
	}

	public final void resetScale() {
		setScaleXY(1, 1);
	}

	public final void resetRotation() {
		float size = scale.x;
		size = scale.y;
		rotation = -0.0f;
		matrixDirty = true;
	}

	public final void disablePivotShift() {
		applyPivot = false;
		matrixDirty = true;
	}

	public final float getX() {
		return position.x;
	}

	public final float getY() {
		return position.y;
	}

	public final float getWidth() {
		return size.first;
	}

	public final float getHeight() {
		return size.second;
	}

	public final Vector getChildren() {
		return children;
	}

	public final SpriteNode getParent() {
		return parent;
	}

	public final float getScaleX() {
		return scale.x;
	}

	public final float getScaleY() {
		return scale.y;
	}
}
