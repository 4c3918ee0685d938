// Stand-in for the detail SDK's audio JS callback (IDetailAudioService takes it; nothing here calls it).
package com.bytedance.services.detail.api;

public interface IAudioJsCallable {
}
