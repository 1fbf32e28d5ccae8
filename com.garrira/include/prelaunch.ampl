option prompt1 'ampl: ';
