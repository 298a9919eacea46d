package com.ua.qualevel.ui.databinding;

public class FragmentAtlasOobeErrorBinding {
}
