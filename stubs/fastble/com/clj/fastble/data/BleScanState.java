// Stand-in for FastBle (com.clj.fastble, not served): scan state.
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE, STATE_SCANNING
}
