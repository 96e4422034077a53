/*
 * Holds one toolbar entry's id, action type, drawable resource and flags, with getters for the id,
 * the drawable and the red-point flag.
 */
package notes.easy.android.mynotes.view;

public class ToolItem {
	private int id;
	private int actionType;
	private int drawableId;
	private boolean isDisable = false;
	private boolean isSelected = false;
	private boolean needRedPoint = false;

	public ToolItem() {}

	/**
	 * Sets every field except needRedPoint, which keeps its default of false.
	 */
	public ToolItem(int id,int type,int drawableId,boolean disable,boolean selected) {
		this.id = id;
		this.actionType = type;
		this.drawableId = drawableId;
		this.isDisable = disable;
		this.isSelected = selected;
	}

	public int getId() {
		return id;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public boolean getRedPoint(){
		return needRedPoint;
	}
}
