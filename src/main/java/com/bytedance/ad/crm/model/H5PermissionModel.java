/*
 * Holds one boolean per permission key; several names match the keys Permission2Activity handles.
 */
package com.bytedance.ad.crm.model;

public class H5PermissionModel {
    public boolean call;
    public boolean call_display;
    public boolean call_record;
    public boolean notification;
    public boolean push;
    public boolean device_status_and_id;
    public boolean process_outgoing_calls;
    public boolean float_layer;
    public boolean run_in_background;
}
