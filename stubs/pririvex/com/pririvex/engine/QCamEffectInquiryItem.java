// Stand-in for the camera-effect engine (not served): only passed through by the callers.
package com.pririvex.engine;

public class QCamEffectInquiryItem {
}
