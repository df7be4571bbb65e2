/*
 * Declares no members of its own, so it carries only what AvatarItem defines; LucrativeDetail
 * keeps a list of these as its skill images.
 */
package com.ralrovo.smallpig.data;

public class SkillImage extends AvatarItem {
}
