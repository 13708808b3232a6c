// Stand-in for the app-store client library (it can't be had here; the code names it com.a.a.a.a):
// an app query, made with the builder from w().
package com.a.a.a.a.a;

public final class i {
	public final String query;
	public final long startIndex;
	public final int entriesCount;
	public final k order;

	private i(Builder builder) {
		query = builder.query;
		startIndex = builder.startIndex;
		entriesCount = builder.entriesCount;
		order = builder.order;
	}

	public static Builder w() {
		return new Builder();
	}

	public static final class Builder {
		private String query = "";
		private long startIndex;
		private int entriesCount;
		private k order;

		/** The text the apps' titles must hold. */
		public Builder a(String query) {
			this.query = query;
			return this;
		}

		/** The index of the first app answered. */
		public Builder a(long startIndex) {
			this.startIndex = startIndex;
			return this;
		}

		/** The most apps answered. */
		public Builder a(int entriesCount) {
			this.entriesCount = entriesCount;
			return this;
		}

		public Builder a(k order) {
			this.order = order;
			return this;
		}

		/** Asks for each app's details; the stand-in always gives the version name. */
		public Builder a(boolean withExtendedInfo) {
			return this;
		}

		public i e() {
			return new i(this);
		}
	}
}
