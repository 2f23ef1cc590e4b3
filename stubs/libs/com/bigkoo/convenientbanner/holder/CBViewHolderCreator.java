// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): makes a Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

/** The returned object must be a {@link Holder}; the type is left open because callers use it raw. */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
