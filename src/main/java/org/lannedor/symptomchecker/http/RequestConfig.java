package org.lannedor.symptomchecker.http;

public interface RequestConfig {
    
    /** 
     * Webservice timeout value
     */
    public static final int REQUEST_TIMEOUT_VALUE = 5000;
    public static final int REQUEST_SEARCH = 1;
    public static final int REQUEST_DETAILEDCARD = 2;
    public static final int REQUEST_SYMPTOMS = 3;
    public static final int REQUEST_DIAGNOSIS = 4;
    
    /**
     * Host address for dentists search requests
     */
    static final String API_HOST = "https://www.toothcare.example/webservices/FindADentist.asmx/ReturnSearchResults";
    
    /**
     * Host address for dentist detailed card requests
     */
    static final String DETAIL_HOST = "https://www.toothcare.example/webservices/FindADentist.asmx/ReturnProfile";
    
    /**
     * Host address for automatic symptom appraiser symptoms requests
     */
    static final String SYMPTOMS_HOST = "https://www.toothcare.example/webservices/SymptomCheckerENSP.asmx/ReturnSymptomsAndColors";
    
    /**
     * Host address for automatic symptom appraiser diagnosis requests
     */
    static final String DIAGNOSIS_HOST = "https://www.toothcare.example/webservices/SymptomCheckerENSP.asmx/ReturnConditionData";
    

}
