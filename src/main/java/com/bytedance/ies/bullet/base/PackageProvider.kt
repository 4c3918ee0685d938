/*
 * Combines the bridge, UI and schema contracts into one package bundle type.
 */
package com.bytedance.ies.bullet.base

interface PackageProvider : BridgeProvider, UiProvider, SchemaProvider
