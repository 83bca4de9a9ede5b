package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for Minecraft 1.21.1's class_350 (a list of entries): rows from the top of the list,
 * one item height each, moved by the scroll amount; a selection; a click on a row goes to its
 * entry, which then takes focus. Each row that fits in the list is drawn.
 */
public abstract class class_350<E extends class_350.class_351<E>> extends class_339 implements class_4069 {
	protected final int itemHeight;
	private final List<E> children = new ArrayList<>();
	private E selected;
	private E focused;
	private int scrollAmount;

	public class_350(class_310 client, int width, int height, int y, int itemHeight) {
		super(0, y, width, height, class_2561.method_43470(""));
		this.itemHeight = itemHeight;
	}

	public int method_25322() {
		return 220;
	}

	protected int method_25329() {
		return this.x + this.field_22758 / 2 + 124;
	}

	@Override
	public final List<E> method_25396() {
		return this.children;
	}

	protected void method_25314(Collection<E> entries) {
		this.children.clear();
		this.children.addAll(entries);
		this.selected = null;
		this.focused = null;
		this.scrollTo(this.scrollAmount);
	}

	public void method_25313(E entry) {
		this.selected = entry;
	}

	public E method_25334() {
		return this.selected;
	}

	public E method_25336() {
		return this.focused;
	}

	@Override
	public class_364 method_25399() {
		return this.method_25336();
	}

	protected void method_25328(E entry) {
		int top = this.rowTop(this.children.indexOf(entry));
		if (top < this.y) {
			this.scrollTo(this.scrollAmount - (this.y - top));
		} else if (top + this.itemHeight > this.y + this.height) {
			this.scrollTo(this.scrollAmount + top + this.itemHeight - (this.y + this.height));
		}
	}

	private int maxScroll() {
		return Math.max(0, this.children.size() * this.itemHeight + 4 - this.height);
	}

	/**
	 * Only new entries and method_25328 change the scroll here, while the game's list also scrolls
	 * by mouse wheel and by dragging its scrollbar.
	 */
	private void scrollTo(int amount) {
		this.scrollAmount = Math.max(0, Math.min(amount, this.maxScroll()));
	}

	private int rowTop(int index) {
		return this.y + 4 - this.scrollAmount + index * this.itemHeight;
	}

	private int rowLeft() {
		return this.x + this.field_22758 / 2 - this.method_25322() / 2 + 2;
	}

	private boolean isVisible(int index) {
		// Only rows that fit wholly inside the list are drawn or clicked here, while the game also
		// draws and clicks rows cut by the list's edge, clipped to it.
		return this.rowTop(index) >= this.y && this.rowTop(index) + this.itemHeight - 4 <= this.y + this.height;
	}

	/** The visible entry under the pointer, or null. */
	private E entryAt(double mouseX, double mouseY) {
		if (!this.method_25405(mouseX, mouseY)) {
			return null;
		}
		for (int i = 0; i < this.children.size(); i++) {
			int top = this.rowTop(i);
			if (this.isVisible(i) && mouseX >= this.rowLeft() && mouseX < this.rowLeft() + this.method_25322() && mouseY >= top && mouseY < top + this.itemHeight) {
				return this.children.get(i);
			}
		}
		return null;
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		E entry = this.entryAt(mouseX, mouseY);
		if (entry == null || !entry.method_25402(mouseX, mouseY, button)) {
			return false;
		}
		this.focused = entry;
		return true;
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(this.x, this.y, this.method_55442(), this.y + this.height, 0x66000000);
		E hovered = this.entryAt(mouseX, mouseY);
		for (int i = 0; i < this.children.size(); i++) {
			if (this.isVisible(i)) {
				E entry = this.children.get(i);
				entry.method_25343(context, i, this.rowTop(i), this.rowLeft(), this.method_25322(), this.itemHeight - 4, mouseX, mouseY, entry == hovered, delta);
			}
		}
		int maxScroll = this.maxScroll();
		if (maxScroll > 0) {
			int barHeight = Math.max(32, this.height * this.height / (maxScroll + this.height));
			int barTop = this.y + this.scrollAmount * (this.height - barHeight) / maxScroll;
			context.method_25294(this.method_25329(), barTop, this.method_25329() + 6, barTop + barHeight, 0xFF808080);
		}
	}

	public abstract static class class_351<E extends class_350.class_351<E>> implements class_364 {
		private boolean focused;

		public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);

		@Override
		public void method_25365(boolean focused) {
			this.focused = focused;
		}

		@Override
		public boolean method_25370() {
			return this.focused;
		}
	}
}
