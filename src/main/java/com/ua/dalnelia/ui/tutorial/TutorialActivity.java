package com.ua.dalnelia.ui.tutorial;

public class TutorialActivity {
}
