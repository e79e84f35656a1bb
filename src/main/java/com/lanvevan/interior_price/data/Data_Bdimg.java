package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_Bdimg  implements Serializable {

            /**
             * Holds a single image string, which is null until assigned.
             */
            public String img;

}
