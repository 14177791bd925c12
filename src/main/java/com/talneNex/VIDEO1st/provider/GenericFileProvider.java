package com.talneNex.VIDEO1st.provider;

import androidx.core.content.FileProvider;

/**
 * Declares no members of its own, so all behaviour comes from FileProvider.
 */
public class GenericFileProvider extends FileProvider {}
