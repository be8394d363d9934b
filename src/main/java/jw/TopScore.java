/*
 * Keeps two best scores in a record store named HighScores, one per record: record 1 holds the
 * main score and record 2 the level-2 score, each as a two-byte short. Every getter and setter
 * first calls openHighScores and then closeHighScores, so the static copies are read again from
 * storage on each call and myStore is null afterwards. Setters write only when the new score beats
 * the stored one. Storage errors are caught and ignored.
 */
package jw;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class TopScore {

    private static short highScore; //Mejor puntuacion (record 1)
    private static short highScore2; //Enlazado con el segundo record para el nivel 2

    //High Score Record Store
    private static RecordStore myStore;
    private static byte [] null1 = new byte [1]; //Contenido inicial de los records
    private static byte [] null2 = new byte [1];
    /**
     * Hold the raw bytes last read from records 1 and 2.
     */
    private static byte [] data = new byte [1];
    private static byte [] data2 = new byte [1];



    // Method for reading in the record store at initialization
    static void openHighScores() {
        try  {

                myStore = RecordStore.openRecordStore("HighScores",true);
                // A new store gets two one-byte records, which MIDP numbers 1 and 2. One byte is
                // too short for readShort, so reading them throws EOFException, which is caught
                // below, and the score keeps its previous value.
                if (myStore.getNumRecords() == 0) {
                    myStore.addRecord(null1, 0, 1);
                    myStore.addRecord(null2, 0, 1);
                }
                else {
                    data = myStore.getRecord(1);
                    data2 = myStore.getRecord(2);
                }
                if (data != null) {
                    try {

                        ByteArrayInputStream new_byte_stream = new ByteArrayInputStream(data);

                        DataInputStream input = new DataInputStream(new_byte_stream);
                        // readShort reads the first two bytes big-endian, matching the writeShort
                        // call in the setters.
                        highScore=input.readShort();
                        input.close();
                    } catch (IOException exception) {}
                }
                 if (data2 != null) {
                    try {

                        ByteArrayInputStream new_byte_stream = new ByteArrayInputStream(data2);

                        DataInputStream input = new DataInputStream(new_byte_stream);
                        highScore2=input.readShort();
                        input.close();
                    } catch (IOException exception) {}
                }
        }
          catch (RecordStoreException exception) {

        }
    }


    // Method for closing the record store at destruction
    static void closeHighScores() {
        if (myStore != null) {
            try  {
                myStore.closeRecordStore();
            }
                 catch (RecordStoreException exception) {

            }
            // Nulling marks the store as closed; the setters test for this.
            myStore = null;
        }
    }

    // Method for setting the current high score of the player
    static void setHighScore(int score) {

        // Refreshes highScore from storage and leaves myStore null, so the write below always
        // takes the reopen branch.
        openHighScores();closeHighScores();
        // An equal score is not written: with 120 stored, a score of 120 returns here and a score
        // of 150 goes on.
        if (score<=(highScore))
            return;

        try {

                    // This local hides the static data field, which is left untouched.
                    byte [] data;
                    ByteArrayOutputStream new_byte_stream;

                    try {

                        new_byte_stream = new ByteArrayOutputStream();
                        DataOutputStream output = new DataOutputStream(new_byte_stream);
                        // Only the low 16 bits are written, so score must not exceed 32767; 40000
                        // would read back as -25536.
                        output.writeShort(score);
                        data = new_byte_stream.toByteArray();
                        output.close();
                    } catch (IOException exception) {
                        // Converted so the outer catch handles both kinds of failure.
                        throw new RecordStoreException();
                    }

            
                    if (myStore == null) {

                        openHighScores();
                        myStore.setRecord(1,data,0,data.length);
                        closeHighScores();
                    }
                    else
                        myStore.setRecord(1,data,0,data.length);
                }
                catch (RecordStoreException exception) {

                }

        // This runs even when a storage call failed, so the in-memory score can differ from the
        // stored one until the next read.
        highScore=(short) score; //Actualizo la mejor puntuacion
    }


    // Method for setting the current high score of the player
    static void setHighScore2(int score) {

        // Same steps as setHighScore, applied to record 2 and highScore2.
        openHighScores();closeHighScores();
        if (score<=(highScore2))
            return;
        try {

                    byte [] data;
                    ByteArrayOutputStream new_byte_stream;
                    try {
                        new_byte_stream = new ByteArrayOutputStream();
                        DataOutputStream output = new DataOutputStream(new_byte_stream);
                        output.writeShort(score);
                        data = new_byte_stream.toByteArray();
                        output.close();
                    } catch (IOException exception) {
                        throw new RecordStoreException();
                    }
                    if (myStore == null) {
                        openHighScores();
                        myStore.setRecord(2,data,0,data.length);
                        closeHighScores();
                    }
                    else
                        myStore.setRecord(2,data,0,data.length);

                }
                catch (RecordStoreException exception) {

                }

        highScore2=(short) score; //Actualizo la mejor puntuacion para el nivel 2
    }



    // Method for obtaining the current high score of the player
    static short getHighScore() {

        // Reads record 1 again before returning, so a value written by a setter is seen here.
        openHighScores();closeHighScores();
        return highScore;
    }

    static short getHighScore2() {

        openHighScores();closeHighScores();
        return highScore2;

    }




}
