/*
 * Holds a musician's privilege list and can cut it into fixed-size groups; PendantItem describes
 * one avatar pendant with its decorated and last flags.
 */
package com.albevo.player.v2.business.note.model;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicianPrivileges {
	private List<PrivilegeItem> privileges;

	public List<PrivilegeItem> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(List<PrivilegeItem> privileges) {
		this.privileges = privileges;
	}

	/**
	 * Walks the privileges in order, filling the current group up to capacity and starting a new
	 * group once it is full, and adds each group to the result before filling it. Five items with
	 * capacity 2 give [a, b], [c, d], [e], and an empty list gives no groups. Expects a capacity
	 * of at least 1, and a null privileges list fails in the loop.
	 */
	public List<ArrayList<PrivilegeItem>> splitPrivileges(int capacity) {
		List<ArrayList<PrivilegeItem>> items = new ArrayList<>();
		ArrayList<PrivilegeItem> sub = new ArrayList<>();
		for (PrivilegeItem privilege : privileges) {
			// a fresh group is added once, before it gets its first item
			if (ListUtils.isEmpty(sub)) {
				items.add(sub);
			}
			if (ListUtils.size(sub) < capacity) {
				sub.add(privilege);
			}
			if (ListUtils.size(sub) == capacity) {
				// Because sub is replaced as soon as it reaches capacity, an exact multiple, such
				// as four items in groups of two, leaves no empty group at the end, since a new
				// group is only added when the next item arrives.
				sub = new ArrayList<>();
			}
		}

		return items;
	}

	public static class PrivilegeItem {
		private String icon;
		private String text;
		private String toast;

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getToast() {
			return toast;
		}

		public void setToast(String toast) {
			this.toast = toast;
		}
	}
	/**
	 * 头像挂件
	 */
	public static class PendantItem {
		/*
		 * 是否已装饰
		 */
		private boolean decorated;

		/*
		 * icon
		 */
		private String icon;

		private boolean lastPendant;

		/*
		 * 头像挂件ID
		 */
		private int pendantStoreId;

		/*
		 * 描述
		 */
		private String text;

		public String getIcon() {
			return icon;
		}

		public int getPendantStoreId() {
			return pendantStoreId;
		}

		public String getText() {
			return text;
		}

		public boolean isDecorated() {
			return decorated;
		}

		public boolean isLastPendant() {
			return lastPendant;
		}

		public void setDecorated(boolean decorated) {
			this.decorated = decorated;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setLastPendant(boolean lastPendant) {
			this.lastPendant = lastPendant;
		}

		public void setPendantStoreId(int pendantStoreId) {
			this.pendantStoreId = pendantStoreId;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}
