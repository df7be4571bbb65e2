package com.ralrovo.smallpig.data;

/**
 * Envelope of paged replies; callers read only the BaseData part and "data".
 */
public class BasePageData extends BaseData {
}
