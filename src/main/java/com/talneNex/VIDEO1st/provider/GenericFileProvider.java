package com.talneNex.VIDEO1st.provider;

import content.BaseFileProvider;

/**
 * Declares no members of its own, so all behaviour comes from BaseFileProvider.
 */
public class GenericFileProvider extends BaseFileProvider {}
