// Stand-in for IPreviewImageService.
package com.bytedance.components.comment.service;

public interface IPreviewImageService {
}
