// Stand-in for the vivo union SDK (not the real SDK): receives unfinished orders.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orderResultInfos);
}
