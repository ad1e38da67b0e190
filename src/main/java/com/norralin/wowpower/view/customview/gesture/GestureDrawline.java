/*
 * Touch surface for a 3×3 pattern lock. Touch events add each node the finger enters to path in
 * order, and onDraw draws the lines and node states from path and nodes. On lift the node numbers
 * are joined into a code that is either compared with passWord or handed to the callback. Nodes
 * have no positions until setGrid runs, so while radius is 0 touches are ignored and nothing is
 * drawn. A shown error can lock the view for a delay, after which a posted task clears it.
 */
package com.norralin.wowpower.view.customview.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.norralin.wowpower.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的连线层：画出九个节点和手指划过的路径，并把划出的密码交给回调。
 * 密码是按连接顺序排列的节点编号（1-9，从左上到右下逐行编号），如 "14789"。
 */
public class GestureDrawline extends View {

	/** 节点状态：未选中、选中、错误 */
	static final int STATE_NORMAL = 0;
	static final int STATE_PRESSED = 1;
	static final int STATE_WRONG = 2;

	/** 九宫格节点 */
	static class Node {
		int num;
		float x;
		float y;
		/**
		 * Only normal nodes can join the path; pressed and wrong nodes are skipped, so each node
		 * appears at most once.
		 */
		int state = STATE_NORMAL;

		Node(int num) {
			this.num = num;
		}
	}

	/** 手势回调 */
	public interface GestureCallBack {
		/** 设置模式下，用户划完一次手势 */
		void onGestureCodeInput(String inputCode);

		/** 验证模式下，手势与密码一致 */
		void checkedSuccess();

		/** 验证模式下，手势与密码不一致 */
		void checkedFail();
	}

	private final List<Node> nodes = new ArrayList<Node>();
	/**
	 * Nodes in the order they were connected; this order makes the code.
	 */
	private final List<Node> path = new ArrayList<Node>();
	private float radius;
	/**
	 * Latest finger position, used for the trailing line from the last node.
	 */
	private float moveX, moveY;
	private boolean isDrawing = false;
	/** 错误路径显示期间不接受新的手势 */
	private boolean isLocked = false;

	private boolean isVerify;
	private String passWord;
	private GestureCallBack callBack;

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int colorWhite, colorBlue, colorRed, colorRing;

	/**
	 * Main-looper handler, so the delayed clear runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable clearRunnable = new Runnable() {
		@Override
		public void run() {
			clearState();
		}
	};

	public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
		super(context);
		this.isVerify = isVerify;
		this.passWord = passWord;
		this.callBack = callBack;
		for (int i = 1; i <= 9; i++) {
			nodes.add(new Node(i));
		}
		colorWhite = context.getResources().getColor(R.color.gesture_white);
		colorBlue = context.getResources().getColor(R.color.gesture_blue);
		colorRed = context.getResources().getColor(R.color.gesture_red);
		// Fixed grey ring colour for unconnected nodes, not read from resources.
		colorRing = 0xff9e9e9e;
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
	}

	/**
	 * 按给定的正方形区域（左上角 left/top，边长 side）排布 3×3 节点。
	 */
	void setGrid(float left, float top, float side) {
		float cell = side / 3;
		// Node circles span 60% of a cell; e.g. side 900 gives 300-pixel cells, radius 90, and
		// centres at 150, 450 and 750 from the left and top.
		radius = cell * 0.3f;
		for (int i = 0; i < 9; i++) {
			Node node = nodes.get(i);
			// i % 3 is the column and i / 3 the row, so node numbers run row by row.
			node.x = left + cell * (i % 3 + 0.5f);
			node.y = top + cell * (i / 3 + 0.5f);
		}
		// The stroke scales with node size but is never thinner than 2 px.
		linePaint.setStrokeWidth(Math.max(2f, radius / 5));
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true even while locked or before layout, so the gesture is consumed and not
		// passed to parents.
		if (isLocked || radius <= 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch cancels any pending delayed clear and starts from a clean grid.
			handler.removeCallbacks(clearRunnable);
			clearState();
			isDrawing = true;
			moveX = event.getX();
			moveY = event.getY();
			addNodeAt(moveX, moveY);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isDrawing) {
				break;
			}
			// Points batched into this event are checked too, so a fast swipe does not skip nodes
			// between frames.
			for (int h = 0; h < event.getHistorySize(); h++) {
				addNodeAt(event.getHistoricalX(h), event.getHistoricalY(h));
			}
			moveX = event.getX();
			moveY = event.getY();
			addNodeAt(moveX, moveY);
			break;
		case MotionEvent.ACTION_UP:
			if (!isDrawing) {
				break;
			}
			// The lift point may still land on a node.
			addNodeAt(event.getX(), event.getY());
			isDrawing = false;
			onGestureFinished();
			break;
		case MotionEvent.ACTION_CANCEL:
			isDrawing = false;
			// A cancelled gesture is discarded without reporting a code.
			clearState();
			break;
		}
		invalidate();
		return true;
	}

	/** 手指落在某个未连接的节点圆内时，把它加入路径 */
	private void addNodeAt(float x, float y) {
		for (Node node : nodes) {
			if (node.state == STATE_NORMAL) {
				float dx = x - node.x;
				float dy = y - node.y;
				// Hit test by squared distance, avoiding a square root; at most one node is added
				// per point.
				if (dx * dx + dy * dy <= radius * radius) {
					node.state = STATE_PRESSED;
					path.add(node);
					return;
				}
			}
		}
	}

	private void onGestureFinished() {
		// A touch that connected no node reports nothing.
		if (path.isEmpty()) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (Node node : path) {
			sb.append(node.num);
		}
		String code = sb.toString();
		if (isVerify) {
			// Exact string match, so both the order and the count of nodes must agree; a null
			// passWord never matches.
			if (code.equals(passWord)) {
				callBack.checkedSuccess();
			} else {
				// Marked wrong before checkedFail runs, so a callback that calls
				// clearDrawlineState with a delay keeps showing the red path.
				setWrong();
				callBack.checkedFail();
			}
		} else {
			callBack.onGestureCodeInput(code);
		}
	}

	private void setWrong() {
		for (Node node : path) {
			node.state = STATE_WRONG;
		}
		invalidate();
	}

	private void clearState() {
		// Also unlocks, which ends the locked period after a delayed clear.
		isLocked = false;
		path.clear();
		for (Node node : nodes) {
			node.state = STATE_NORMAL;
		}
		invalidate();
	}

	/**
	 * 清除已画的路径。delayTime 大于 0 时，路径先以错误颜色保留 delayTime 毫秒，期间不接受新手势。
	 */
	public void clearDrawlineState(long delayTime) {
		handler.removeCallbacks(clearRunnable);
		if (delayTime > 0) {
			setWrong();
			// While locked, onTouchEvent ignores input until clearRunnable runs.
			isLocked = true;
			handler.postDelayed(clearRunnable, delayTime);
		} else {
			clearState();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops a pending clear when the view leaves the window and unlocks it; the path itself
		// stays.
		handler.removeCallbacks(clearRunnable);
		isLocked = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (radius <= 0) {
			return;
		}
		// The whole path shares one state, so the first node decides the line colour.
		boolean wrong = !path.isEmpty() && path.get(0).state == STATE_WRONG;
		// 连线
		linePaint.setColor(wrong ? colorRed : colorBlue);
		for (int i = 1; i < path.size(); i++) {
			Node a = path.get(i - 1);
			Node b = path.get(i);
			canvas.drawLine(a.x, a.y, b.x, b.y, linePaint);
		}
		if (isDrawing && !path.isEmpty()) {
			Node last = path.get(path.size() - 1);
			// Rubber-band line from the last connected node to the finger while drawing.
			canvas.drawLine(last.x, last.y, moveX, moveY, linePaint);
		}
		// 节点
		for (Node node : nodes) {
			// Each node is a white disc with a coloured ring; connected nodes also get a filled
			// centre dot a third of the radius.
			int color = node.state == STATE_WRONG ? colorRed : node.state == STATE_PRESSED ? colorBlue : colorRing;
			nodePaint.setStyle(Paint.Style.FILL);
			nodePaint.setColor(colorWhite);
			canvas.drawCircle(node.x, node.y, radius, nodePaint);
			nodePaint.setStyle(Paint.Style.STROKE);
			nodePaint.setStrokeWidth(Math.max(2f, radius / 10));
			nodePaint.setColor(color);
			canvas.drawCircle(node.x, node.y, radius, nodePaint);
			if (node.state != STATE_NORMAL) {
				nodePaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(node.x, node.y, radius / 3, nodePaint);
			}
		}
	}
}
