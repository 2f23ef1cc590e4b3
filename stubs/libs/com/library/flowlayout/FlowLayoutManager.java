// Stand-in for FlowLayoutManager (com.library.flowlayout): items flow left to right in wrapped rows, reusing the ChipsLayoutManager stand-in's layout.
package com.library.flowlayout;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

public class FlowLayoutManager extends ChipsLayoutManager {
}
