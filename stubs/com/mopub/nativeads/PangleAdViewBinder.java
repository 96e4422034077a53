package com.mopub.nativeads;

/**
 * Stand-in for MoPub's Pangle mediation view binder (not served). The asset view ids would bind a
 * loaded ad; as none loads here, only the layout is kept.
 */
public class PangleAdViewBinder {
    final int layoutId;

    private PangleAdViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder decriptionTextId(int id) {
            return this;
        }

        public Builder mediaViewIdId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public PangleAdViewBinder build() {
            return new PangleAdViewBinder(layoutId);
        }
    }
}
