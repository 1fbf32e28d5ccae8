/*
 * Sorts AMPL's reserved words into three kinds in one map from word to kind, filled once by the
 * constructor, after which the queries only look a word up. Any listed word is a keyword, commands
 * and declarations are statement starts, and declarations are the narrowest of the three sets.
 */
package sampl.parser;

import java.util.HashMap;
import java.util.Map;

/**
 * AMPL's reserved words: the declarations and commands that begin a statement, and the other
 * keywords. Unless it is told to know AMPL alone, it knows SAMPL's words too.
 */
public class IdentifierTable {

	/**
	 * isStatement counts every kind other than KEYWORD as the start of a statement, so a new kind
	 * added here would become a statement start too.
	 */
	private static final int KEYWORD = 0, COMMAND = 1, DECLARATION = 2;

	private final Map<String, Integer> kinds = new HashMap<String, Integer>();

	public IdentifierTable(boolean amplOnly) {
		// Each list is split on single spaces, so words must be separated by exactly one space. A
		// multi-character token such as "s.t." is kept as one word.
		add(KEYWORD, "in within default by to integer binary symbolic ordered circular reversed dimen sum prod"
				+ " min max union inter diff symdiff cross setof then else and or not exists forall while until"
				+ " Infinity less div mod coeff cover obj from");
		add(COMMAND, "model data option print printf display solve for if repeat let fix unfix drop restore include"
				+ " commands reset update write read shell cd quit exit end objective check expand show xref delete"
				+ " purge redeclare solution load unload close call remove break continue");
		add(DECLARATION, "set param var arc minimize maximize node subject subj s.t. problem environ suffix table"
				+ " function");
		// With amplOnly false, "twostage" becomes a keyword and "scenarioset", "tree" and
		// "probability" become declarations. With amplOnly true, every query treats these as
		// unknown words.
		if (!amplOnly) {
			add(KEYWORD, "twostage");
			add(DECLARATION, "scenarioset tree probability");
		}
	}

	private void add(int kind, String words) {
		for (String word : words.split(" "))
			kinds.put(word, kind);
	}

	public boolean isKeyword(String word) {
		return kinds.containsKey(word);
	}

	public boolean isStatement(String word) {
		Integer kind = kinds.get(word);
		// The null check must come first, because comparing with KEYWORD unboxes the Integer and
		// unboxing null throws.
		return kind != null && kind != KEYWORD;
	}

	public boolean isDeclaration(String word) {
		// Boxing DECLARATION and calling equals gives false for an unknown word, whose lookup is
		// null, without unboxing anything.
		return Integer.valueOf(DECLARATION).equals(kinds.get(word));
	}
}
