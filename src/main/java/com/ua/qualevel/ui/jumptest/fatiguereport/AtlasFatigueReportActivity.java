package com.ua.qualevel.ui.jumptest.fatiguereport;

public class AtlasFatigueReportActivity {
}
