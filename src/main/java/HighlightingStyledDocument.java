/*
 * Restyles the whole text after every insert or remove. highlight first resets every character to
 * plain black. It then scans each identifier and paints it blue bold if it is in the keyword set,
 * or magenta bold if it is in the environment set. A word added through addKeyword or
 * addEnvironmentWord takes its style only at the next edit, since adding a word does not restyle.
 */
import java.awt.Color;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Styled document for a Verilog pane. After every insert or remove, each whole-word keyword is
 * shown in the keyword style, each whole-word environment word in the environment style, and the
 * rest plain.
 */
public class HighlightingStyledDocument extends DefaultStyledDocument {

	// a word is a Verilog identifier
	private static final Pattern WORD = Pattern.compile("[A-Za-z_][A-Za-z0-9_$]*");

	/**
	 * A word held in both sets gets the keyword style, because highlight checks this set first.
	 */
	private Set<String> keywords = new HashSet<String>();
	private Set<String> environmentWords = new HashSet<String>();

	private SimpleAttributeSet plainStyle = new SimpleAttributeSet();
	private SimpleAttributeSet keywordStyle = new SimpleAttributeSet();
	private SimpleAttributeSet environmentStyle = new SimpleAttributeSet();

	// constructor
	public HighlightingStyledDocument() {
		StyleConstants.setForeground(plainStyle, Color.BLACK);
		StyleConstants.setForeground(keywordStyle, Color.BLUE);
		StyleConstants.setBold(keywordStyle, true);
		StyleConstants.setForeground(environmentStyle, Color.MAGENTA);
		StyleConstants.setBold(environmentStyle, true);
	}

	public void addKeyword(String word) {
		keywords.add(word);
	}

	public void addEnvironmentWord(String word) {
		environmentWords.add(word);
	}

	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		// The text goes in before restyling so that highlight sees it; the attributes passed in
		// are replaced by highlight.
		super.insertString(offset, str, a);
		highlight();
	}

	public void remove(int offset, int length) throws BadLocationException {
		super.remove(offset, length);
		highlight();
	}

	// restyle the whole text
	private void highlight() throws BadLocationException {
		String text = getText(0, getLength());
		// Replacing rather than merging drops earlier bold, so a word that stops matching turns
		// plain: deleting the last e of "module" leaves a black "modul".
		setCharacterAttributes(0, text.length(), plainStyle, true);
		// Matches cover whole identifiers, so a keyword inside a longer word stays plain: in
		// "modulex" the match is the whole word, not "module".
		Matcher matcher = WORD.matcher(text);
		while (matcher.find()) {
			if (keywords.contains(matcher.group())) {
				setCharacterAttributes(matcher.start(), matcher.end() - matcher.start(), keywordStyle, true);
			} else if (environmentWords.contains(matcher.group())) {
				setCharacterAttributes(matcher.start(), matcher.end() - matcher.start(), environmentStyle, true);
			}
		}
	}
}
