// Stand-in for the FeelGood survey SDK's answer to a survey check (the app only hands it on).
package com.bytedance.feelgood.entity;

public class SurveyResponse {
}
