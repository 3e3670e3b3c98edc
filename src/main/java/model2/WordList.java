/*
 * Wraps a list of Word entries, each holding one string. Both levels store and return values as
 * given, so the list or a word may be null.
 */
package model2;

import java.util.List;

public class WordList {
    private List<Word> words;

    public List<Word> getWords() {
        return words;
    }

    public void setWords(List<Word> words) {
        this.words = words;
    }

    public static class Word {
        private String word;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
