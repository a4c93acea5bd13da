/*
 * Holds a list of D questions, each with four answer strings and an int anwser.
 */
package net.evlafen.app.data;

import java.util.List;

public class NewbieqesData {
    public List<D> data;
    public class D {
        public String anwser_1;
        public String anwser_2;
        public String anwser_3;
        public String anwser_4;
        public String question;
        public int id;
        /**
         * anwser is an int while the choices are four separate fields, so matching it to one of
         * anwser_1 to anwser_4 happens outside this class.
         */
        public int anwser;
    }
}
