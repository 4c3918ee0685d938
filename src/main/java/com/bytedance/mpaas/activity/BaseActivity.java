/*
 * Base activity that reports resume and pause events to a tracker service fetched from
 * ServiceManager in onCreate. Resume reports are keyed by the component's short class name and
 * this instance's hash code. The activity also forwards permission results from its own requests
 * to PermissionManager2, and a subclass can override shouldTrackLifecycle to stop the reporting.
 */
package com.bytedance.mpaas.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.app.permission.PermissionManager2;

public abstract class BaseActivity extends AppCompatActivity {
	private IBdtrackerService bdtrackerService;
	private String shortClassName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for onResume and onPause, which skip reporting when this is null.
		bdtrackerService =
				ServiceManager.getService(IBdtrackerService.class);
		shortClassName = this.getComponentName().getShortClassName();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (bdtrackerService != null) {
			if (shouldTrackLifecycle()) {
				// The hash code tells apart two open instances of the same activity class.
				bdtrackerService.onActivityResume(shortClassName, hashCode());
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (bdtrackerService != null) {
			if (shouldTrackLifecycle()) {
				bdtrackerService.onActivityPaused();
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only results of requests made by the activity itself, not by its fragments
		if (((requestCode >> 16) & 0xffff) == 0) {
			PermissionManager2.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
		}
	}
	
	/**
	 * Defaults to true; a subclass returning false turns off both the resume and the pause
	 * reports.
	 */
	protected boolean shouldTrackLifecycle() {
		return true;
	}
}
