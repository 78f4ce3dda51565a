package valritia.yk.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import valritia.resource.Engine;
import valritia.game.DebugLog;
import valritia.game.ImageCache;
import valritia.yk.type.BitmapSource;

/**
 * 动画模板数据
 */
public final class AnimationData {
	/**
	 * 是否缓冲帧数据
	 */
	public static boolean useBuffers = false;
	/**
	 * 动画模板集合
	 */
	private static Hashtable cache = new Hashtable();
	/**
	 * 帧矩阵图元信息集合<br>
	 * <code>[id][num]</code>, 其中 <code>id</code> 为第几帧， <code>num</code>
	 * 为当前帧的第几个图元。
	 */
	public FramePart[][] frameParts;
	/**
	 * 各帧图元所在图片的索引
	 */
	public short[] frameImages;
	/**
	 * 帧图元信息集合<br>
	 * <code>[id]</code>, id为帧编号。 <code>
	 *   short[] data = new short[count << 2];
	 *   data[(id << 2) + 0] //左上角x坐标值 <br>
	 *   data[(id << 2) + 1] //左上角y坐标值 <br>
	 *   data[(id << 2) + 2] //宽度值 <br>
	 *   data[(id << 2) + 3] //高度值 <br>
	 * </code>
	 */
	public short[] frameBounds;
	/**
	 * 各帧的第二组附加数据（每帧4字节）
	 */
	public byte[][] partFlags;
	/**
	 * 各帧的第一组附加数据（每帧4字节）
	 */
	public byte[][] partParams;
	/**
	 * 各序列帧长度
	 */
	public short[] sequenceLengths;
	/**
	 * 序列帧数据<br>
	 * <code>[序列][帧编号][持续多少帧时间]...</code>
	 */
	public short[][] sequenceFrames;
	/**
	 * 实例模板id
	 */
	public final short id;
	/**
	 * 图片名
	 */
	public String[] imageNames;
	/**
	 * 缓冲帧数据集合
	 */
	private Frame[] buffers;
	/**
	 * 图片矩阵运算临时变量
	 */
	private float[] matrixValues = new float[9];
	/**
	 * 截取图片资源大小临时变量
	 */
	private Rect srcRect = new Rect();
	/**
	 * 截取目标资源大小临时变量
	 */
	private Rect dstRect = new Rect();

	private Matrix partMatrix = new Matrix();
	private Matrix baseMatrix = new Matrix();

	private BitmapSource[] images;
	private boolean buffered;

	private AnimationData(short aid) {
		this.id = aid;
	}

	/**
	 * 创建一个AnimationData
	 * 
	 * @return AnimationData
	 */
	public static AnimationData getInstance(short id) {
		// Loaded through the shared cache, so a second call with the same id returns the same
		// instance and its stream is only closed.
		return loadFromStream(id, Engine.tryOpenStream(id));
	}

	/**
	 * 以 <code>InputStream</code> 方式读取动画
	 * 
	 * @param aid
	 *            Animation Id
	 * @param stream
	 *            <code>InputStream</code>
	 * @return 动画
	 */
	private static AnimationData loadFromStream(short aid, InputStream stream) {
		AnimationData data = null;
		try {
			// A read failure below is logged and gives null; only a fully read instance is cached.
			data = (AnimationData) cache.get(aid);
			if (data == null) {
				data = new AnimationData(aid);
				DataInputStream dis = new DataInputStream(stream);
				try {
					data.readData(dis);
					cache.put(aid, data);
				} catch (IOException ioE) {
					ioE.printStackTrace();
					data = null;
				} catch (Exception e) {
					e.printStackTrace();
					data = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		return data;
	}

	private static PaintFlagsDrawFilter drawFilter;

	private static int totalArea = 0;

	/**
	 * 创建缓冲位图
	 * 
	 * @param index
	 *            帧位置
	 */
	private void buildBuffer(int index, float scaleX, float scaleY) {
		if (buffers[index] == null) {
			FramePart[] currFrame = frameParts[index];
			int smallestX = Integer.MAX_VALUE;
			int smallestY = Integer.MAX_VALUE;
			int largestX = Integer.MIN_VALUE;
			int largestY = Integer.MIN_VALUE;
			Canvas canvas = new Canvas();
			Paint p = new Paint(Paint.DITHER_FLAG);
			Matrix TRS = new Matrix();
			RectF corners = new RectF();
			for (int i = 0; i < currFrame.length; i++) {
				FramePart part = currFrame[i];
				// part.rectIndex is the index of a frame rectangle; shifting by 2 gives its
				// first slot in frameBounds, e.g. index 3 reads slots 12 to 15.
				int imgIndex = part.rectIndex << 2;
				int orgWidth = frameBounds[imgIndex + 2];
				int orgHeight = frameBounds[imgIndex + 3];
				// Copies the part's affine terms into the 3x3 layout setValues expects: row-major
				// order with transform 0 and 3 on the diagonal, 1 and 2 as skew, translateX/Y as
				// translation.
				matrixValues[0] = part.transform[0];
				matrixValues[3] = part.transform[1];
				matrixValues[1] = part.transform[2];
				matrixValues[4] = part.transform[3];
				matrixValues[2] = part.translateX;
				matrixValues[5] = part.translateY;
				matrixValues[6] = 0;
				matrixValues[7] = 0;
				matrixValues[8] = 1;
				TRS.setValues(matrixValues);
				corners.set(0, 0, orgWidth, orgHeight);
				TRS.mapRect(corners);
				// Grows the union of all transformed part rectangles; low bounds are rounded down
				// and high bounds up, so the union covers every part pixel.
				smallestX = (int) Math.floor(Math.min(Math.min(corners.left,
						corners.right), smallestX));
				smallestY = (int) Math.floor(Math.min(Math.min(corners.top,
						corners.bottom), smallestY));
				largestX = (int) Math.ceil(Math.max(Math.max(corners.left,
						corners.right), largestX));
				largestY = (int) Math.ceil(Math.max(Math.max(corners.top,
						corners.bottom), largestY));
			}
			// The union is scaled into buffer pixels, e.g. a 40 wide union at scaleX 1.5 gives a
			// 60 pixel bitmap.
			int width = (int) Math.ceil((largestX - smallestX) * scaleX);
			int height = (int) Math.ceil((largestY - smallestY) * scaleY);
			// An empty frame or a degenerate union still gets a 1x1 bitmap, so draw never finds a
			// null bitmap for this index.
			if (width <= 0 || height <= 0) {
				width = 1;
				height = 1;
			}
			// The Frame is stored before the bitmap is made, so if allocation throws, the slot is
			// not null and is never rebuilt, but its bitmap stays null; draw and recycleBuffers
			// then skip it.
			buffers[index] = new Frame();
			try {
				Bitmap bit = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				String info = String.format(
						"id:%s index:%d sx:%f sy:%f w:%d h:%d", id, index,
						scaleX, scaleY, width, height);
				totalArea += width * height;
				DebugLog.d("AnimationData", String.format(
						"area:%s   creat buff %s   ", totalArea, info));
				buffers[index].bitmap = bit;
				// The offset is the scaled top-left corner of the union; draw translates by it so
				// the buffer lands where the parts would have been drawn.
				buffers[index].offsetX = Math.round(smallestX * scaleX);
				buffers[index].offsetY = Math.round(smallestY * scaleY);
				canvas.setBitmap(bit);
				canvas.setDrawFilter(drawFilter);
				canvas.save();
				canvas.translate(-buffers[index].offsetX,
						-buffers[index].offsetY);
				canvas.scale(scaleX, scaleY);
				// A scale of 1 is passed because the canvas is already scaled above.
				drawParts(canvas, currFrame, p, 1);
				canvas.restore();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将图像数据绘制到Canvas中
	 * 
	 * @param canvas
	 *            Canvas
	 * @param frame
	 *            帧图元
	 * @param p
	 *            Paint
	 * @param scaleX
	 *            缩放比例
	 */
	private void drawParts(Canvas canvas, FramePart[] frame, Paint p, float scaleX) {
		// The matrix fields and the image array are shared by every draw of this template, so
		// drawing is serialized on the instance.
		synchronized (this) {
			Matrix matrix = canvas.getMatrix();
			matrixValues[0] = scaleX;
			matrixValues[1] = 0;
			matrixValues[2] = 0;
			matrixValues[3] = 0;
			matrixValues[4] = scaleX;
			matrixValues[5] = 0;
			matrixValues[6] = 0;
			matrixValues[7] = 0;
			matrixValues[8] = 1;
			baseMatrix.setValues(matrixValues);
			// The base is the uniform scale followed by the canvas's current matrix; each part is
			// placed by prepending its own transform, then set as the absolute canvas matrix.
			baseMatrix.postConcat(matrix);
			if (images == null) {
				images = new BitmapSource[imageNames.length];
			}
			for (int i = 0; i < frame.length; i++) {
				canvas.save();
				// cut out this part from the image
				int imgIndex = frame[i].rectIndex << 2;
				int srcX = frameBounds[imgIndex];
				int srcY = frameBounds[imgIndex + 1];
				int orgWidth = frameBounds[imgIndex + 2];
				int orgHeight = frameBounds[imgIndex + 3];
				matrixValues[0] = frame[i].transform[0];
				matrixValues[4] = frame[i].transform[3];
				matrixValues[1] = frame[i].transform[2];
				matrixValues[3] = frame[i].transform[1];
				matrixValues[2] = frame[i].translateX;
				matrixValues[5] = frame[i].translateY;
				partMatrix.setValues(matrixValues);
				partMatrix.postConcat(baseMatrix);
				canvas.setMatrix(partMatrix);
				srcRect.set(srcX, srcY, srcX + orgWidth, srcY
						+ orgHeight);
				dstRect.top = 0;
				dstRect.left = 0;
				dstRect.right = orgWidth;
				dstRect.bottom = orgHeight;
				int imgId = frameImages[frame[i].rectIndex];
				// Images are loaded lazily and reloaded when their bitmap is gone, as happens
				// after releaseImages.
				if (images[imgId] == null
						|| images[imgId].getBitmap() == null) {
					images[imgId] = ImageCache.getAssetBitmap(imageNames[imgId]);
				}
				canvas.drawBitmap(images[imgId].getBitmap(), srcRect, dstRect,
						p);
				canvas.restore();
			}
		}
	}

	/**
	 * 读取动画数据
	 * 
	 * @param dis
	 *            <code>DataInputStream</code>
	 * @throws IOException
	 */
	private void readData(DataInputStream dis) throws IOException {
		this.buffered = AnimationData.useBuffers;
		// The first byte of the stream is skipped.
		dis.readByte();
		// read frames bounds
		int frameCount = dis.readUnsignedShort();
		// Four shorts per rectangle: x, y, width, height.
		frameBounds = new short[frameCount << 2];
		frameImages = new short[frameCount];
		for (int i = 0; i < frameCount; i++) {
			for (int n = 0; n < 4; n++) {
				frameBounds[(i << 2) + n] = dis.readShort();
			}
		}
		// read frame parts
		frameParts = new FramePart[dis.readUnsignedShort()][];
		partParams = new byte[frameParts.length][4];
		partFlags = new byte[frameParts.length][4];
		for (int frameID = 0; frameID < frameParts.length; frameID++) {
			int frameSize = dis.readUnsignedByte();
			frameParts[frameID] = new FramePart[frameSize];
			FramePart[] frames = frameParts[frameID];
			for (int i = 0; i < frameSize; i++) {
				frames[i] = new FramePart(dis);
			}
			// Four parameter bytes and four flag bytes follow each frame's parts; the return value
			// of read is not checked.
			dis.read(partParams[frameID]);
			dis.read(partFlags[frameID]);
		}
		// read sequences
		int sequencesNum = dis.readUnsignedShort();
		sequenceLengths = new short[sequencesNum];
		sequenceFrames = new short[sequencesNum][];
		for (int seq = 0; seq < sequenceFrames.length; seq++) {
			int seqLength = dis.readUnsignedByte();
			sequenceLengths[seq] = (short) seqLength;
			// Each sequence entry is a pair of frame index and duration, so the array is twice the
			// length.
			sequenceFrames[seq] = new short[seqLength << 1];
			for (int index = 0; index < (seqLength << 1); index++) {
				sequenceFrames[seq][index] = dis.readShort();
			}
		}
		// 读取图片名
		try {
			for (int i = 0; i < frameImages.length; i++) {
				// Stores each byte as an unsigned value from 0 to 255.
				frameImages[i] = (short) ((dis.readByte() + 256) % 256);
			}
			imageNames = new String[dis.readUnsignedByte()];
			// The name buffer holds 256 bytes; a longer name makes readFully throw, and the empty
			// catch below leaves the remaining names null.
			byte[] stringArr = new byte[256];
			for (int i = 0; i < imageNames.length; i++) {
				int len = dis.readUnsignedShort();
				dis.readFully(stringArr, 0, len);
				imageNames[i] = new String(stringArr, 0, len, StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
		}
	}

	private void releaseImages() {
		if (images != null) {
			for (int i = 0; i < images.length; i++) {
				try {
					images[i].recycle();
				} catch (Exception e) {
				}
			}
			images = null;
		}
	}

	/**
	 * 释放缓存资源
	 */
	public final void release() {
		if (buffered)
			recycleBuffers();
		releaseImages();
	}

	/**
	 * 创建缓冲区
	 */
	public final void prepareBuffers(float scaleX, float scaleY) {
		if (drawFilter == null)
			drawFilter = new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		buffered = true;
		if (buffers == null) {
			buffers = new Frame[frameParts.length];
		}
		boolean needgc = false;
		for (int i = 0; i < frameParts.length; i++) {
			if (buffers[i] == null) {
				buildBuffer(i, scaleX, scaleY);
				// Source images are dropped after every buffer is built, and drawParts loads them
				// again for the next frame, which keeps peak memory down while building.
				releaseImages();
				needgc = true;
			}
		}
		if (needgc) {
			System.gc();
		}
	}

	/**
	 * 绘制动画模板
	 * 
	 * @param canvas
	 *            Canvas
	 * @param index
	 *            帧索引
	 * @param p
	 *            Paint
	 */
	protected final void draw(Canvas canvas, int index, Paint p) {
		canvas.save();
		if (buffered && buffers[index].bitmap != null) {
			// Only valid after prepareBuffers; buffered set from useBuffers at load time without
			// built buffers would fail here.
			canvas.translate(buffers[index].offsetX, buffers[index].offsetY);
			canvas.drawBitmap(buffers[index].bitmap, 0, 0, p);
		} else {
			// 直接绘制图实列
			drawParts(canvas, frameParts[index], p, Engine.scaleX);
		}
		canvas.restore();
	}

	/**
	 * 释放缓冲帧资源
	 */
	public final void recycleBuffers() {
		if (buffers != null) {
			for (int i = 0; i < buffers.length; i++) {
				if (buffers[i] != null && buffers[i].bitmap != null
						&& buffers[i].bitmap.isRecycled() == false) {
					totalArea -= buffers[i].bitmap.getWidth()
							* buffers[i].bitmap.getHeight();
					DebugLog.d("AnimationData", String.format(
							"area:%s   recycle AnimationBuff w:%d h:%d",
							totalArea, buffers[i].bitmap.getWidth(),
							buffers[i].bitmap.getHeight()));
					buffers[i].bitmap.recycle();
					buffers[i].bitmap = null;
					buffers[i] = null;
				}
			}
			buffers = null;
			buffered = false;
		}
	}
}
