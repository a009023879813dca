package iit.trustlib.helper

public enum class NumericTemplateOption
{
	IGNORE_NON_DIGITS, // Ignore all non-digit characters
	CUT_IF_SHORTER,	// Cut >digits< if too long
	APPEND_IF_LONGER	// Appends >digits< if too short
}
