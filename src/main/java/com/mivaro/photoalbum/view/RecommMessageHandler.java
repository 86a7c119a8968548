/*
 * Declares a marker interface with no members, a subtype of ViewFlowMarker.
 */
package com.mivaro.photoalbum.view;

public interface RecommMessageHandler extends ViewFlowMarker {
}
