package com.belvotec.pevonia.db;

public class ActivitySummaryRepository {
}
