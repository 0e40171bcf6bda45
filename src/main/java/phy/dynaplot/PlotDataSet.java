package phy.dynaplot;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 * This class is a communication one. It is used to transmit data values to the 
 * DynaPlot class. It can load an ascii file
 * to pass data to DynaPlot. It can also be initialized with values. It performs
 * no calculation.
 */
public class PlotDataSet {
    /**
     * The array X-values
     */
    double[] xData;
    /**
     * The array Y-values
     */
    public double[][] zData=null;
    /**
     * When this is null, every curve shares xData. Otherwise each curve has its own X values.
     */
    double[][] multipleX=null;
    /**
     * The Points-size of xData and zData arrays
     */
    public int nPoints;
    /**
     * First dimension of zData, the curve indice 
     */
    int nCurves;
    /**
     * Title of this plot
     */
    public String title=null;
    /**
     * X-label text
     */
    public String xLabel=null;
    /**
     * Y-label text
     */
    public String yLabel=null;
    /**
    Data are completely loaded and ready ?
    */
    public boolean dataReady=false;
    /**
     Java InputStream for file loading, the simplest way to fill the dataset
     */
    InputStream is=null;
    /**
     Java class for file loading, the simplest way to fill the dataset
     */
    Reader reader=null;
    /**
     * A handler to read the input stream words
     */
    StreamTokenizer st;
    /**
     * Stores the kind of file of the data source: 1 when it starts with '@', 0 for plain columns
     */
    int fileType;
    /**
     * Current point indice
     */
    public int iPoint;

    public PlotDataSet(int curves, int points) {
        resize(curves, points);
    }
    
    public int getNCurves() {
        return nCurves;
    }
    
    public int getNPoints() {
        return nPoints;
    }
    
    /**
     * Data loading is in progress ?
     */
    protected boolean loadInProgress=false;
    
    public boolean isLoadInProgress() {
        return loadInProgress;
    }
    
    public void resize(int curves, int points) {
        nPoints=points;
        nCurves=curves;
        // With zero or negative points, nPoints and nCurves are still updated, but the arrays and
        // dataReady keep their previous values.
        if ((nPoints>0)) {                                                                
            xData=new double[nPoints];
            zData=new double[nCurves][nPoints];
        
            // X is spread evenly over [0,1]. For example, 5 points give 0, 0.25, 0.5, 0.75 and 1.
            FillX(0, 1.0);
            clear();
            dataReady=true;
        }
    }
    
    void closeFile() {
        try {
            // Only one of the two sources is ever set by the constructors. An error on close is
            // ignored.
            if (is!=null) is.close();
            else if (reader!=null) reader.close();
        }
        catch (IOException error) { }
    }
    
    /**
     * Constructor, it initializes the data source with an InputStream.
     * Data file as an input stream to fill the dataset.
     * The data format is detected from the first token of the stream.
     */
    public PlotDataSet(InputStream IS) throws Exception {
        is=IS;
        st=new StreamTokenizer(new BufferedInputStream(IS, 4000));
        // Line ends must come back as tokens, because both readers use TT_EOL to find the end of
        // each line.
        st.eolIsSignificant(true);
        // A '[' starts a comment that runs to the end of the line.
        st.commentChar('[');
        st.ordinaryChar('_');
        st.wordChars(' ', ' ');
        st.wordChars('\'', '\'');        
        // This first token is consumed only to detect the format. ReadPlainFile pushes it back.
        st.nextToken();
        if (st.ttype=='@') fileType=1; // value = 1 means : URGLPLOT format
        else fileType=0; // value = 0 means : ASCII COLUMNS format
    }
    
    /**
     * Constructor, it initializes the data source with a Reader.
     * Data file as an reader to fill the dataset.
     * The data format is detected from the first token of the reader.
     */
    public PlotDataSet(Reader reader) throws Exception {
        this.reader=reader;
        st=new StreamTokenizer(reader);
        st.eolIsSignificant(true);
        st.commentChar('[');
        st.ordinaryChar('_');
        st.wordChars(' ', ' ');
        st.wordChars('\'', '\'');        
        st.nextToken();
        if (st.ttype=='@') fileType=1; // value = 1 means : URGLPLOT format
        else fileType=0; // value = 0 means : ASCII COLUMNS format
    }
    
    /**
     * Load the data from the source, completely if all is true
     * or only the header for URGLPLOT files otherwise
     */
    public void LoadFile(boolean all) {
        loadInProgress=true;
        if ((is!=null)||(reader!=null)) {
            // action
            switch(fileType) {
                case 0: // ascii columns values
                    ReadPlainFile(st);
                    loadInProgress=false;
                    // A plain file with no readable numbers still gives arrays, of zero length.
                    dataReady=(xData!=null);
                    break;
                    
                case 1: // URGLPLOT
                    ReadDataFile(st);
                    // When all is false, only the header is read and loadInProgress stays true.
                    // The caller must then call ReadDataFileCore until it returns false.
                    if (all) {
                        while (ReadDataFileCore()) ;
                        loadInProgress=false;
                        dataReady=(xData!=null)&&(iPoint>=nPoints);
                    }
                    break;                    
            }
        }
    }
    
    /**
     * Return the next token; the end of the file ends the load
     */
    static int nextToken(StreamTokenizer st) throws IOException {
        // The end of the stream becomes an EOFException, so every read loop stops through the
        // catch block instead of testing for EOF.
        if (st.nextToken()==StreamTokenizer.TT_EOF) throw new EOFException();
        return st.ttype;
    }

    void ReadDataFile(StreamTokenizer st) {
        boolean xtvector=false;
        try {
            title="Ascii data file";
            // The header is parsed only when "ASCII" follows the '@'. Otherwise xData stays null
            // and ReadDataFileCore reads nothing.
            if (st.nextToken()==StreamTokenizer.TT_WORD) if (st.sval.compareTo("ASCII")==0) {
                // skip the rest of the line
                while (nextToken(st)!=StreamTokenizer.TT_EOL) ;
                //reading
                while (nextToken(st)!='@') {
                    if (st.ttype==StreamTokenizer.TT_WORD) {
                        if (st.sval.compareTo("NPoints")==0) {
                            st.nextToken(); // ":"
                            if (st.nextToken()==StreamTokenizer.TT_NUMBER) nPoints=(int)st.nval;
                        } else if (st.sval.compareTo("NCurves")==0) {
                            st.nextToken(); // ":"
                            if (st.nextToken()==StreamTokenizer.TT_NUMBER) nCurves=(int)st.nval;
                        } else if (st.sval.compareTo("XTVector")==0) {
                            st.nextToken(); // ":"
                            if (st.nextToken()==StreamTokenizer.TT_WORD) if (st.sval.compareTo("True")==0) xtvector=true;
                        } else if (st.sval.compareTo("Title")==0) {
                            st.nextToken(); // ";"
                            st.nextToken(); // ","
                            title=st.sval;
                        }  else if (st.sval.compareTo("XLabel")==0) {
                            st.nextToken(); // ";"
                            st.nextToken(); // ","
                            xLabel=st.sval;
                        }  else if (st.sval.compareTo("YLabel")==0) {
                            st.nextToken(); // ";"
                            st.nextToken(); // ","
                            yLabel=st.sval;
                        } 
                        while (st.ttype!=StreamTokenizer.TT_EOL) nextToken(st); // finish the line
                    }
                    while (st.ttype!=StreamTokenizer.TT_EOL) nextToken(st); // finish the line
                }
                // skip the rest of the line
                while (nextToken(st)!=StreamTokenizer.TT_EOL) ;
                // With XTVector set to True, one extra line after the header is skipped.
                if (xtvector) while (nextToken(st)!=StreamTokenizer.TT_EOL) ;
                // The arrays are sized from the NPoints and NCurves found in the header. A missing
                // entry leaves the previous value.
                xData=new double[nPoints];
                zData=new double[nCurves][nPoints];
            }
        }
        catch (IOException error) {
        }
        // iPoint is reset even when the header could not be read.
        iPoint=0;
    }

    public boolean ReadDataFileCore() {
        // A dataset built with resize is already ready, so it is never overwritten by this method.
        if (dataReady||(xData==null)) return false; // ready, or the header was not read
        long startTime=System.currentTimeMillis();
        int valueRead=0;
        try {
            // Each call reads for at most about 100 ms and returns true while points remain. This
            // lets the caller read a large file over several calls.
            while ((iPoint<nPoints)&&(System.currentTimeMillis()<startTime+100)) {
                // read all the curves values for the actual point
                valueRead=0;
                while (valueRead!=StreamTokenizer.TT_NUMBER) valueRead=nextToken(st);
                xData[iPoint]=st.nval;
                for (int i=0; i<nCurves; i++) {
                    valueRead=0;
                    while (valueRead!=StreamTokenizer.TT_NUMBER) valueRead=nextToken(st);
                    zData[i][iPoint]=st.nval;
                }
                iPoint++;
            }
            if (iPoint>=nPoints) closeFile();
        }
        catch (IOException error) {
            // the stream failed or ended before all the points: the load stops, the data are not ready
            closeFile();
            loadInProgress=false;
            return false;
        }
        if (iPoint>=nPoints) {
            loadInProgress=false;
            dataReady=true;            
            return false;
        }
        return true;
    }

//file format is :
//0.5632 0.5632 0.5632 0.468544 0.375296 0.28641 0.204335 0.132426 0.0717142 1.43029e-005 0 
//0.6950 0.6950 0.6950 0.578175 0.463143 0.353394 0.252143 0.163403 0.0885127 1.76501e-005 0 
//0.9588 0.9588 0.9588 0.797604 0.639044 0.487605 0.347889 0.225463 0.122133 2.43554e-005 0 
//........
//first column is X, the other ones are the curves values
    void ReadPlainFile(StreamTokenizer st) {
        // The number consumed by the constructor becomes the first X again.
        st.pushBack();
        // read the file once to determine the curve and point numbers and store all
        // the values into temporary arrays to size the zData array only at the end
        nCurves=0;
        nPoints=0;
        // These are initial capacities. The temporary arrays are doubled whenever they are full.
        int maxCurves=1024;
        int maxPoints=2048;
        int valueRead=0;
        // calculate the NCurves value
        double[] tempCurve=new double[maxCurves];
        // store all the values temprary
        double[] tempX=new double[maxPoints];
        double[][] tempZ=null;
        try {
            // read all the points values, stop at the first token that is not a number
            while (st.nextToken()==StreamTokenizer.TT_NUMBER) {
                // For example, when a 2048-entry tempX is full, it becomes 4096, and each curve
                // row is grown to match.
                if (nPoints==tempX.length) {
                    // the temporary arrays are full: double them
                    tempX=grow(tempX);
                    for (int i=0; i<nCurves; i++) tempZ[i]=grow(tempZ[i]);
                }
                // assign the current point
                tempX[nPoints]=st.nval;
                // firs point is a different
                if (tempZ!=null) {
                    // read all the curves values for the actual point
                    int iCurves=0;
                    while ((valueRead=st.nextToken())==StreamTokenizer.TT_NUMBER) {
                        if (iCurves>=nCurves) {
                            // error: the point holds more values than the first one
                            iCurves=-1;
                            break;
                        }
                        // fill all the curves for the actual point
                        tempZ[iCurves][nPoints]=st.nval;
                        iCurves++;
                    }
                    // a point with a wrong number of values ends the reading, it is not counted
                    if (iCurves!=nCurves) break;
                } else {
                    // first point values are read here
                    valueRead=0;
                    nCurves=0;
                    // read all the curves values of the first point only
                    while ((valueRead=st.nextToken())==StreamTokenizer.TT_NUMBER) {
                        // The first line alone fixes the number of curves. Every later line must
                        // hold exactly that many values after X.
                        if (nCurves==tempCurve.length) tempCurve=grow(tempCurve);
                        tempCurve[nCurves]=st.nval;
                        nCurves++;
                    }
                    // now the curves number is valid
                    tempZ=new double[nCurves][maxPoints];
                    // transfer the temporary values to the definitive one
                    for(int i=0; i<nCurves; i++) tempZ[i][0]=tempCurve[i];                
                }
                // points number must be incremented
                // nPoints is the index so it start from 0
                nPoints++;
            }
            // The final arrays are trimmed to the exact count. An empty source gives arrays of
            // zero length.
            xData=new double[nPoints];
            zData=new double[nCurves][nPoints];
            for(int i=0; i<nPoints; i++) {
                xData[i]=tempX[i];
                for(int j=0; j<nCurves; j++) zData[j][i]=tempZ[j][i];
            }
            closeFile();
        }
        catch (IOException error) {
            // the data arrays are left unchanged, the data are not ready
            closeFile();
        }
    }

    /**
     * Return a copy of the array with twice its length
     */
    static double[] grow(double[] a) {
        // The length doubles. For example, 1024 becomes 2048, with the old values kept at the
        // front.
        double[] b=new double[2*a.length];
        System.arraycopy(a, 0, b, 0, a.length);
        return b;
    }

    /**
     * Return the value of X with one indice
     */
    public double X(int point) {
        return xData[point];
    }

    /**
     * Return the value of X with two indices
     */
    public double X(int curve, int point) {
        if (multipleX==null) return xData[point];
        else return multipleX[curve][point];
    }

    /**
     * Return the value of Z with two indices
     */
    public double Z(int curve, int point) {
        return zData[curve][point];
    }

    /**
     * Fill the vector xData of nPoints between xmin and xmax
     */
    public void FillX(double xmin, double xmax) {
        // Using max(nPoints-1, 1) avoids a division by zero when there is a single point; that
        // point gets xmin.
        for(int i=0; i<nPoints; i++) xData[i]=xmin+(xmax-xmin)*i/Math.max(nPoints-1, 1);
    }

    /**
     * Fill with zeros the point of the plot
     */
    public void clear() {
        for (int i=0; i<nCurves; i++) for(int j=0; j<nPoints; j++) zData[i][j]=0;
    }    
}
