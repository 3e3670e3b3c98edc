/*
 * One page of note records; it extends SourceSlot, so it can sit in a list of slots, and it
 * carries a count, a String cursor, a has-more flag and the records.
 */
package com.albevo.player.v2.business.note.model;

import app.model.SourceSlot;

import java.util.List;

public class NoteRecordPage extends SourceSlot {

	/**
	 * Stored apart from list, so it need not equal list.size(); nothing here links the two.
	 */
	private int count;
	private String lastId;
	private boolean hasMore;
	private List<NoteRecord> list;

	public int getCount() {
		return count;
	}

	public String getLastId() {
		return lastId;
	}

	public List<NoteRecord> getList() {
		return list;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public void setList(List<NoteRecord> list) {
		this.list = list;
	}

	public static class NoteRecord {
		private String desc;
		/**
		 * Exposed through getId and setId rather than under the field name recordId.
		 */
		private int recordId;
		/**
		 * Kept apart from number; nothing here derives one from the other.
		 */
		private String numSymbol;
		private int number;
		private String time;

		public String getDesc() {
			return desc;
		}

		public int getId() {
			return recordId;
		}

		public String getNumSymbol() {
			return numSymbol;
		}

		public int getNumber() {
			return number;
		}

		public String getTime() {
			return time;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setId(int id) {
			this.recordId = id;
		}

		public void setNumSymbol(String numSymbol) {
			this.numSymbol = numSymbol;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
