package com.bytedance.upc

/**
 * Marker interface
 */
interface UpcMarker
