// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (not served): the layouts a section inflates.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public final class SectionParameters {

    final Integer itemResourceId;
    final Integer headerResourceId;
    final Integer emptyResourceId;

    private SectionParameters(Builder builder) {
        itemResourceId = builder.itemResourceId;
        headerResourceId = builder.headerResourceId;
        emptyResourceId = builder.emptyResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Integer itemResourceId;
        private Integer headerResourceId;
        private Integer emptyResourceId;

        private Builder() {
        }

        public Builder itemResourceId(int resourceId) {
            itemResourceId = resourceId;
            return this;
        }

        /** A section has a header row only when it is given a header layout. */
        public Builder headerResourceId(int resourceId) {
            headerResourceId = resourceId;
            return this;
        }

        /** The row shown instead of the items while the section is EMPTY. */
        public Builder emptyResourceId(int resourceId) {
            emptyResourceId = resourceId;
            return this;
        }

        public SectionParameters build() {
            if (itemResourceId == null) {
                throw new IllegalStateException("itemResourceId is required");
            }
            return new SectionParameters(this);
        }
    }
}
